/*
 * Opens the phone's own screens where the user can let this app keep running in the background: a
 * battery or power whitelist, and an auto-start list. batteryManage and selfStarting read
 * Build.BRAND, lowercase it, and dispatch to a routine for that brand, which tries explicit
 * components of the maker's system apps in a fixed order. Each attempt relies on startActivity
 * throwing when the component is missing or cannot be opened, and the catch moves on to the next
 * candidate. Most chains end at this app's details screen in system settings, then at the settings
 * home page. No state is kept between calls. Separately, the class can ask for and check the
 * standard battery-optimization exemption.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * All members are static and the class holds no mutable state, so each call is independent and may
 * be made with any Context that can start activities.
 */
public class JumpBatterySettingUtils {
    private static final String TAG = "JumpBatterySetting";

    /**
     * 小米设置
     */
    private static void xiaomiSetting(Context context) {
        // Targets a hidden-apps power screen by explicit component. If startActivity throws,
        // because the component is absent or not exported, control falls back to this app's
        // details page.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            // Passes this app's package name and its user-visible label as extras under the keys
            // package_name and package_label.
            intent.putExtra("package_name", context.getPackageName());
            // loadLabel reads the manifest label and falls back to the package name when none is
            // set. It is converted to String because the extra is put as text.
            intent.putExtra("package_label", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity Context, such as the
            // application context. Every explicit launch in this class adds it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            jumpSetting(context);
        }
    }

    /**
     * 小米自启动
     */
    private static void xiaomiAutoStart(Context context) {
        try {
            // The three-argument openActivity does not catch, so a missing auto-start screen
            // reaches this catch and leads to the app details page.
            openActivity(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } catch (Exception e) {
            jumpSetting(context);
        }
    }

    /**
     * 打开电池优化设置页面
     */
    public static void openBatteryOptimizationSettings(Context context) {
        // Opens the system-wide list of battery-optimization exemptions. If that intent cannot be
        // started, it opens the settings home page, which is not guarded. An exception from that
        // second launch leaves this method, and motorolaSetting relies on this to reach
        // jumpSetting.
        try {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openActivity(context);
        }
    }

    /**
     * Opens this app's details page in system settings. Uri.fromParts builds a package-scheme Uri;
     * for a package named a.b the result is package:a.b. Nothing is caught here, so failures go up
     * to jumpSetting.
     */
    private static void jumpApplicationDetail(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 跳转设置
     */
    private static void jumpSetting(Context context) {
        // This is the shared last resort for most brand chains. The app details page is tried
        // first because it is specific to this app; the settings home page comes next and has no
        // further fallback.
        try {
            jumpApplicationDetail(context);
        } catch (Exception e) {
            openActivity(context);
        }
    }

    /**
     * 华为设置
     */
    private static void huaweiSetting(Context context) {
        // Five candidates in one package. The first that starts wins, and only when all five throw
        // does tryActivities fall through to jumpSetting.
        tryActivities(context, "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity",
                "com.huawei.systemmanager.power.ui.HwPowerManagerActivity",
                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
    }

    /**
     * 华为自启动
     */
    private static void huaweiAutoStart(Context context) {
        // Uses the first three candidates of huaweiSetting, in the same order, without the
        // power-manager and boot-start screens.
        tryActivities(context, "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
    }

    /**
     * 荣耀设置
     */
    private static void honorSetting(Context context) {
        // Uses a different package from huaweiSetting and puts the startup list first. The class
        // names otherwise mirror that list.
        tryActivities(context, "com.hihonor.systemmanager",
                "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                "com.hihonor.systemmanager.optimize.process.ProtectActivity",
                "com.hihonor.systemmanager.power.ui.HwPowerManagerActivity");
    }

    /**
     * 荣耀自启动
     */
    private static void honorAutoStart(Context context) {
        // Uses the first two candidates of honorSetting, without the power-manager screen.
        tryActivities(context, "com.hihonor.systemmanager",
                "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                "com.hihonor.systemmanager.optimize.process.ProtectActivity");
    }

    /**
     * 魅族设置
     */
    private static void meizuSetting(Context context) {
        // Uses the same three candidates, in the same order, as meizuAutoStart, so both entry
        // points reach the same screen.
        tryActivities(context, "com.meizu.safe",
                "com.meizu.safe.security.APPAutoStartActivity",
                "com.meizu.safe.permission.SecSafeActivity",
                "com.meizu.safe.security.SHIELD_APPActivity");
    }

    /**
     * 魅族自启动
     */
    private static void meizuAutoStart(Context context) {
        tryActivities(context, "com.meizu.safe",
                "com.meizu.safe.security.APPAutoStartActivity",
                "com.meizu.safe.permission.SecSafeActivity",
                "com.meizu.safe.security.SHIELD_APPActivity");
    }

    /**
     * vivo设置
     */
    private static void vivoSetting(Context context) {
        // Tries the excessive-power screen first, then the auto-start screen. vivoAutoStart uses
        // the reverse order and adds a third package.
        tryActivities(context, "com.vivo.abe",
                "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity",
                "com.vivo.abe.ui.AutoStartManagementActivity");
    }

    /**
     * vivo自启动
     */
    private static void vivoAutoStart(Context context) {
        // A nested fallback chain. For example, if the auto-start screen throws but the
        // excessive-power screen starts, the chain stops there. Only when all three explicit
        // launches throw is jumpSetting reached.
        try {
            openActivity(context, "com.vivo.abe", "com.vivo.abe.ui.AutoStartManagementActivity");
        } catch (Exception e) {
            try {
                openActivity(context, "com.vivo.abe",
                        "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
            } catch (Exception e1) {
                try {
                    openActivity(context, "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                } catch (Exception e2) {
                    jumpSetting(context);
                }
            }
        }
    }

    /**
     * 360设置
     */
    private static void qihuSetting(Context context) {
        // The fallback launches the security app's main entry instead of a specific screen. The
        // two-argument openActivity handles its own failures by opening settings home, so no
        // further catch is needed here.
        try {
            openActivity(context, "com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppWhiteListActivity");
        } catch (Exception e) {
            openActivity(context, "com.qihoo360.mobilesafe");
        }
    }

    /**
     * 360自启动
     */
    private static void qihuAutoStart(Context context) {
        try {
            openActivity(context, "com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppWhiteListActivity");
        } catch (Exception e) {
            openActivity(context, "com.qihoo360.mobilesafe");
        }
    }

    /**
     * oppo设置
     */
    private static void oppoSetting(Context context) {
        // The chain tries, in order: a power-control screen, two startup lists, two screens in the
        // standard settings package, and then two manager apps by launcher intent. Because the
        // two-argument openActivity catches its own errors and opens settings home, the steps
        // after it run only when that settings-home launch also throws.
        try {
            // OPPO电池优化页面
            openActivity(context, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerControlActivity");
        } catch (Exception e1) {
            try {
                // ColorOS 自启动管理页面
                openActivity(context, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            } catch (Exception e) {
                try {
                    // OPPO 自启动管理页面
                    openActivity(context, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                } catch (Exception e2) {
                    try {
                        // 系统设置中的电池优化应用列表
                        openActivity(context, "com.android.settings", "com.android.settings.Settings$HighPowerApplicationsActivity");
                    } catch (Exception e3) {
                        try {
                            // 系统设置中的应用耗电管理页面
                            openActivity(context, "com.android.settings", "com.android.settings.Settings$AppBatteryUsageActivity");
                        } catch (Exception e4) {
                            try {
                                // 打开手机管家
                                openActivity(context, "com.coloros.safecenter");
                            } catch (Exception e5) {
                                try {
                                    openActivity(context, "com.coloros.phonemanager");
                                } catch (Exception e6) {
                                    jumpSetting(context);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * oppo自启动
     */
    private static void oppoAutoStart(Context context) {
        // Tries the two startup-list screens that oppoSetting also tries, in the same order, then
        // goes to the app details page.
        try {
            openActivity(context, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } catch (Exception e) {
            try {
                openActivity(context, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
            } catch (Exception e1) {
                jumpSetting(context);
            }
        }
    }

    /**
     * 一加手机
     */
    private static void onePlusSetting(Context context) {
        // Starts with the same power-control screen as oppoSetting, then the chain-launch list,
        // then two standard settings screens. It ends with a sub-settings component in the
        // settings package before falling back to jumpSetting.
        try {
            // ColorOS 电池优化页面
            openActivity(context, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerControlActivity");
        } catch (Exception e) {
            try {
                // 一加自启动管理页面
                openActivity(context, "com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
            } catch (Exception e2) {
                try {
                    // 系统设置中的电池优化应用列表
                    openActivity(context, "com.android.settings", "com.android.settings.Settings$HighPowerApplicationsActivity");
                } catch (Exception e3) {
                    try {
                        // 系统设置中的应用耗电管理页面
                        openActivity(context, "com.android.settings", "com.android.settings.Settings$AppBatteryUsageActivity");
                    } catch (Exception e4) {
                        try {
                            // ColorOS 设置子页面
                            openActivity(context, "com.android.settings", "com.oplus.settings.OplusSubSettings");
                        } catch (Exception e5) {
                            jumpSetting(context);
                        }
                    }
                }
            }
        }
    }

    /**
     * 一加手机自启动
     */
    private static void onePlusAutoStart(Context context) {
        try {
            // A single candidate: the chain-launch list. Any failure goes to the app details page.
            openActivity(context, "com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
        } catch (Exception e) {
            jumpSetting(context);
        }
    }

    /**
     * realme手机
     */
    private static void realmeSetting(Context context) {
        // Repeats the first five steps of oppoSetting in the same order. It then goes straight to
        // jumpSetting without launching any manager app.
        try {
            // ColorOS 电池优化页面
            openActivity(context, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerControlActivity");
        } catch (Exception e1) {
            try {
                // ColorOS 自启动管理页面
                openActivity(context, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            } catch (Exception e) {
                try {
                    // OPPO 自启动管理页面
                    openActivity(context, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                } catch (Exception e2) {
                    try {
                        // 系统设置中的电池优化应用列表
                        openActivity(context, "com.android.settings", "com.android.settings.Settings$HighPowerApplicationsActivity");
                    } catch (Exception e3) {
                        try {
                            // 系统设置中的应用耗电管理页面
                            openActivity(context, "com.android.settings", "com.android.settings.Settings$AppBatteryUsageActivity");
                        } catch (Exception e4) {
                            jumpSetting(context);
                        }
                    }
                }
            }
        }
    }

    /**
     * realme自启动
     */
    private static void realmeAutoStart(Context context) {
        try {
            // This is identical to oppoAutoStart: the same two startup lists, then the app details
            // page.
            openActivity(context, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } catch (Exception e) {
            try {
                openActivity(context, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
            } catch (Exception e1) {
                jumpSetting(context);
            }
        }
    }


    /**
     * 三星手机
     */
    private static void samsungSetting(Context context) {
        // Tries the battery page, then the auto-run screen under two package variants, then
        // launches those two manager packages. The launches at the end use the self-catching
        // two-argument openActivity, so the later steps run only when settings home also throws.
        try {
            // 三星电池管理页面
            openActivity(context, "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
        } catch (Exception e1) {
            try {
                // 三星自启动管理页面（sm_cn）
                openActivity(context, "com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } catch (Exception e) {
                try {
                    // 三星自启动管理页面（sm）
                    openActivity(context, "com.samsung.android.sm", "com.samsung.android.sm.ui.ram.AutoRunActivity");
                } catch (Exception e2) {
                    try {
                        // 打开三星智能管理器（sm_cn）
                        openActivity(context, "com.samsung.android.sm_cn");
                    } catch (Exception e3) {
                        try {
                            // 打开三星智能管理器（sm）
                            openActivity(context, "com.samsung.android.sm");
                        } catch (Exception e4) {
                            jumpSetting(context);
                        }
                    }
                }
            }
        }
    }

    /**
     * 三星自启动
     */
    private static void samsungAutoStart(Context context) {
        try {
            // Tries the auto-run screen under the sm_cn package first, then under the sm package,
            // before falling back.
            openActivity(context, "com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
        } catch (Exception e) {
            try {
                // 三星自启动管理页面（sm）
                openActivity(context, "com.samsung.android.sm", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } catch (Exception e1) {
                jumpSetting(context);
            }
        }
    }

    /**
     * motorola手机
     */
    private static void motorolaSetting(Context context) {
        try {
            // The catch fires only if openBatteryOptimizationSettings throws from its own
            // settings-home fallback. Otherwise, that method has already handled the failure.
            openBatteryOptimizationSettings(context);
        } catch (Exception e1) {
            jumpSetting(context);
        }
    }

    /**
     * motorola自启动
     */
    private static void motorolaAutoStart(Context context) {
        // No brand-specific screen is tried; it always starts with the app details page.
        jumpSetting(context);
    }

    /**
     * letv手机
     */
    private static void letvSetting(Context context) {
        // A single explicit candidate, the same one that letvAutoStart uses.
        try {
            // 乐视自启动管理页面
            openActivity(context, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } catch (Exception e1) {
            jumpSetting(context);
        }
    }

    /**
     * letv自启动
     */
    private static void letvAutoStart(Context context) {
        try {
            // 乐视自启动管理页面
            openActivity(context, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } catch (Exception e1) {
            jumpSetting(context);
        }
    }

    /**
     * Smartisan手机
     */
    private static void smartisanSetting(Context context) {
        // Only the security app's launcher entry is opened. When it is absent, the two-argument
        // openActivity opens settings home.
        openActivity(context, "com.smartisanos.security");
    }

    /**
     * Smartisan自启动
     */
    private static void smartisanAutoStart(Context context) {
        openActivity(context, "com.smartisanos.security");
    }

    /**
     * 联想手机
     */
    private static void lenovoSetting(Context context) {
        // Uses the same two candidates, in the same order, as lenovoAutoStart.
        tryActivities(context, "com.lenovo.security",
                "com.lenovo.security.mainfirewall.FirewallSettingActivity",
                "com.lenovo.security.purebackground.PureBackgroundActivity");
    }

    /**
     * 联想自启动
     */
    private static void lenovoAutoStart(Context context) {
        tryActivities(context, "com.lenovo.security",
                "com.lenovo.security.mainfirewall.FirewallSettingActivity",
                "com.lenovo.security.purebackground.PureBackgroundActivity");
    }

    /**
     * 华硕手机
     */
    private static void asusSetting(Context context) {
        // Uses the same power-saver screen and manager-app fallback as asusAutoStart.
        try {
            openActivity(context, "com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverActivity");
        } catch (Exception e) {
            openActivity(context, "com.asus.mobilemanager");
        }
    }

    /**
     * 华硕自启动
     */
    private static void asusAutoStart(Context context) {
        try {
            openActivity(context, "com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverActivity");
        } catch (Exception e) {
            openActivity(context, "com.asus.mobilemanager");
        }
    }

    /**
     * 设置映射
     */
    private static void settingIntent(Context context) {
        // TextUtils.isEmpty is true for both null and "", so toLowerCase below never runs on null,
        // and an unknown brand goes to settings home. Lowercasing makes the match ignore case: for
        // example, "HUAWEI" becomes "huawei" and matches the first case.
        String systemBrand = Build.BRAND;
        if (TextUtils.isEmpty(systemBrand)) {
            openActivity(context);
        } else {
            String lowSystemBrand = systemBrand.toLowerCase();
            // Some routines serve two brand strings through stacked cases. Any brand not listed
            // goes to the default case, which opens the app details page.
            switch (lowSystemBrand) {
                case "huawei":
                    huaweiSetting(context);
                    break;
                case "xiaomi":
                case "redmi":
                    xiaomiSetting(context);
                    break;
                case "oppo":
                    oppoSetting(context);
                    break;
                case "vivo":
                case "iqoo":
                    vivoSetting(context);
                    break;
                case "360":
                case "qiku":
                    qihuSetting(context);
                    break;
                case "meizu":
                    meizuSetting(context);
                    break;
                case "oneplus":
                    onePlusSetting(context);
                    break;
                case "samsung":
                    samsungSetting(context);
                    break;
                case "realme":
                    realmeSetting(context);
                    break;
                case "moto":
                case "motorola":
                    motorolaSetting(context);
                    break;
                case "letv":
                    letvSetting(context);
                    break;
                case "smartisan":
                    smartisanSetting(context);
                    break;
                case "lenovo":
                    lenovoSetting(context);
                    break;
                case "asus":
                case "asuszenfone":
                    asusSetting(context);
                    break;
                case "honor":
                    honorSetting(context);
                    break;
                default:
                    jumpSetting(context);
                    break;
            }
        }
    }

    /**
     * 自启动映射
     */
    private static void autoStartIntent(Context context) {
        // This uses the same brand keys and the same empty-brand and default handling as
        // settingIntent. When adding a brand, update both switches.
        String systemBrand = Build.BRAND;
        if (TextUtils.isEmpty(systemBrand)) {
            openActivity(context);
        } else {
            String lowSystemBrand = systemBrand.toLowerCase();
            switch (lowSystemBrand) {
                case "huawei":
                    huaweiAutoStart(context);
                    break;
                case "xiaomi":
                case "redmi":
                    xiaomiAutoStart(context);
                    break;
                case "oppo":
                    oppoAutoStart(context);
                    break;
                case "vivo":
                case "iqoo":
                    vivoAutoStart(context);
                    break;
                case "360":
                case "qiku":
                    qihuAutoStart(context);
                    break;
                case "meizu":
                    meizuAutoStart(context);
                    break;
                case "oneplus":
                    onePlusAutoStart(context);
                    break;
                case "samsung":
                    samsungAutoStart(context);
                    break;
                case "realme":
                    realmeAutoStart(context);
                    break;
                case "moto":
                case "motorola":
                    motorolaAutoStart(context);
                    break;
                case "letv":
                    letvAutoStart(context);
                    break;
                case "smartisan":
                    smartisanAutoStart(context);
                    break;
                case "lenovo":
                    lenovoAutoStart(context);
                    break;
                case "asus":
                case "asuszenfone":
                    asusAutoStart(context);
                    break;
                case "honor":
                    honorAutoStart(context);
                    break;
                default:
                    jumpSetting(context);
                    break;
            }
        }
    }

    /**
     * This public entry point opens the brand's battery or power whitelist screen, falling back as
     * settingIntent describes.
     */
    public static void batteryManage(Context context) {
        settingIntent(context);
    }

    /**
     * This public entry point opens the brand's auto-start management screen, falling back as
     * autoStartIntent describes.
     */
    public static void selfStarting(Context context) {
        autoStartIntent(context);
    }

    /**
     * 打开指定 Activity，打不开时跳转应用详情页
     */
    private static void openActivityOrFallback(Context context, String pkg, String clsName) {
        // Works like the three-argument openActivity, but handles a failed launch itself by
        // calling jumpSetting. Exceptions reach the caller only if that fallback's last step
        // throws.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, clsName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            jumpSetting(context);
        }
    }

    /**
     * It does not catch, and the nested try blocks in the brand routines depend on that: the
     * exception is what moves them to the next candidate.
     */
    private static void openActivity(Context context, String pkg, String clsName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, clsName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry. In that case, and on any exception, the settings home page opens instead.
     */
    private static void openActivity(Context context, String pkgName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                openActivity(context);
            }
        } catch (Exception e) {
            openActivity(context);
        }
    }

    /**
     * 打开系统设置首页
     */
    private static void openActivity(Context context) {
        // Opens the settings home page. There is no catch, so a failure propagates to whichever
        // method called this.
        context.startActivity(new Intent("android.settings.SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 请求忽略电池优化
     * 需要在AndroidManifest.xml中添加权限：
     * <uses-permission android:name="android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" />
     */
    public static void requestIgnoreBatteryOptimizations(Context context) {
        // Asks the system to show its dialog for exempting this app from battery optimization. Any
        // exception is dropped and the call returns normally, so callers learn the outcome only
        // from isIgnoringBatteryOptimizations.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package-scheme URI tells the dialog which app the request is for; for a package
            // named a.b it reads package:a.b.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 检查是否已忽略电池优化
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // When the power service is not available, the method reports false, so a missing service
        // is read as not exempt.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return false;
    }

    /**
     * 无法启动时，顺序尝试多个 Activity
     */
    private static void tryActivities(Context context, String pkg, String... activityClasses) {
        // Walks the candidates in order, and the return stops at the first one that starts. For
        // example, with three classes where the first two throw, the third is launched. If all
        // three throw, index 2 equals length minus 1 and jumpSetting runs. With no classes,
        // nothing is launched and there is no fallback.
        for (int i = 0; i < activityClasses.length; i++) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, activityClasses[i]));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                // 最后一个也失败时才跳转 APP 详情页
                if (i == activityClasses.length - 1) {
                    jumpSetting(context);
                }
            }
        }
    }

}
