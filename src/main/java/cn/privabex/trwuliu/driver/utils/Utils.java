package cn.privabex.trwuliu.driver.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import app.dialog.ImageLoader2;

/**
 * 常用工具：提示、数字和时间格式、网络、电话、图片
 */
public class Utils {

    // 升级安装包的保存位置，createFile 之后可用
    public static File updateDir;
    public static File updateFile;
    public static boolean isCreateFileSucess;

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 有任一权限需要向用户解释时返回 true
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(String phone, Context context) {
        if (TextUtils.isEmpty(phone) || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 金额，两位小数
    public static String fun1(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    // 金额，两位小数（四舍五入）
    public static String fun2(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String fun2(double value) {
        return fun2(new BigDecimal(String.valueOf(value)));
    }

    // 吨位上下限，最多两位小数
    public static String fun4(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    // 距离（公里），一位小数
    public static String fun5(double value) {
        return new DecimalFormat("0.0").format(value);
    }

    // 重量，最多四位小数
    public static String fun6(double value) {
        return new DecimalFormat("0.####").format(value);
    }

    // 不是数字时原样返回
    public static String fun6(String value) {
        try {
            return fun6(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    // 金额，千分位两位小数
    public static String fun22(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    // 里程（公里），整数
    public static String funx(double value) {
        return new DecimalFormat("0").format(value);
    }

    /**
     * 金额字符串格式化为千分位两位小数，不是数字时原样返回
     */
    public static String moneyFormat(String money) {
        try {
            return new DecimalFormat("#,##0.00").format(new BigDecimal(money));
        } catch (Exception e) {
            return money;
        }
    }

    /**
     * 手机号按 3-4-4 分段显示
     */
    public static String phoneForm(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * 在文字后面插入一个图标
     */
    public static void insertDrawable(Context context, TextView textView, String text, Drawable drawable) {
        String content = (text == null ? "" : text) + " ";
        SpannableString spannable = new SpannableString(content);
        if (drawable != null) {
            int size = (int) textView.getTextSize();
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), content.length() - 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    // 格式为空时 (货源详情的发布时间、轨迹的跟踪时间、账单时间) 给完整的日期和时间
    public static String longToString(long time, String format) {
        return new SimpleDateFormat(TextUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm:ss" : format, Locale.CHINA).format(new Date(time));
    }

    public static String longToStringdd(long time) {
        return longToString(time, "yyyy-MM-dd HH:mm");
    }

    public static String longToStringdd(long time, String format) throws ParseException {
        return longToString(time, format);
    }

    public static long stringToLong(String time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
    }

    // 时间轴上的时间
    public static String getTimeLineTime(long time) {
        return longToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 形式的时间只留日期，无法解析时原样返回
     */
    public static String UformatDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * 两个日期相隔的天数（按日历日计）
     */
    public static int calculateDate(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        for (Calendar c : new Calendar[]{from, to}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) ((to.getTimeInMillis() - from.getTimeInMillis()) / (24L * 3600 * 1000));
    }

    /**
     * 时长（毫秒）转为“x天/x小时/x分钟”
     */
    public static String formatTime(long millis) {
        long minutes = millis / 60000;
        if (minutes < 1) {
            return "1分钟";
        } else if (minutes < 60) {
            return minutes + "分钟";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时";
        }
        return minutes / (24 * 60) + "天";
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int dip2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && Pattern.matches("^-?\\d+(\\.\\d+)?$", text);
    }

    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 网址是否可以打开：http(s) 开头且格式正确
     */
    public static boolean isValidUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && android.util.Patterns.WEB_URL.matcher(url).matches()
                && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 银行卡号只显示后四位
     */
    public static String hidcardnum(String cardNum) {
        if (cardNum == null || cardNum.length() <= 4) {
            return cardNum;
        }
        return "**** **** **** " + cardNum.substring(cardNum.length() - 4);
    }

    /**
     * 校验身份证号，合法返回空字符串，否则返回错误提示
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || !Pattern.matches("^\\d{17}[\\dXx]$", idCard)) {
            return "身份证号码长度应该为18位。";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            format.setLenient(false);
            Date birthday = format.parse(idCard.substring(6, 14));
            if (birthday.after(new Date())) {
                return "身份证生日无效。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if (checkCodes.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * content:// 或 file:// 地址转为文件路径
     */
    public static String getFilePathFromUri(String uriString, Context context) {
        Uri uri = Uri.parse(uriString);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 读取图片并按屏幕宽度缩小
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        }
        int maxWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        while (options.outWidth / sample > maxWidth && maxWidth > 0) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(input, null, options);
        }
    }

    /**
     * 全屏查看 ImageView 上的图片，点击关闭
     */
    public static void showPicture(Context activity, ImageView source) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = source.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            imageView.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        } else {
            imageView.setImageDrawable(drawable);
        }
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 选择日期，写入 TextView（yyyy-MM-dd）
     */
    public static void ppw_date_tv(Context context, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, dayOfMonth) ->
                textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 在外部存储的下载目录建立升级文件，结果记在 isCreateFileSucess
     */
    public static void createFile(String appName) {
        updateDir = new File(Environment.getExternalStorageDirectory(), "download");
        updateFile = new File(updateDir, appName + ".apk");
        isCreateFileSucess = true;
        try {
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
            if (!updateFile.exists()) {
                updateFile.createNewFile();
            }
        } catch (IOException e) {
            isCreateFileSucess = false;
        }
    }

    /**
     * 大图查看时加载图片，失败时显示 errorRes
     */
    public static class ImageLoader implements ImageLoader2 {

        private final int errorRes;

        public ImageLoader(int errorRes) {
            this.errorRes = errorRes;
        }

        @Override
        public void loadImage(int type, Object path, ImageView imageView) {
            Glide.with(imageView.getContext()).load(path instanceof String ? UrlFormatUtil.formatUrl((String) path) : path)
                    .placeholder(errorRes).error(errorRes).into(imageView);
        }

        @Override
        public File getImageFile(Context context, Object path) {
            try {
                return Glide.with(context).load(path instanceof String ? UrlFormatUtil.formatUrl((String) path) : path)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
