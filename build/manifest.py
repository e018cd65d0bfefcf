#!/usr/bin/env python3
"""重写 src/main/AndroidManifest.xml 中 <!-- COMPONENTS --> 段: 已编入构建的页面、服务和接收器。

在 `mvn compile` 之后运行 (读 target/classes)。启动页 SplashActivity 与 Application 另写在清单里。
用法: build/manifest.py
"""
import os
import re
import subprocess
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PKG = 'cn.privabex.trwuliu.driver'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')


# 服务的属性: 运输中持续定位的前台服务; 轨迹采集在独立的 :tracker 进程; 由 JobScheduler 调起的服务
SERVICES = {
    '.service.LocationKeepLive': ' android:foregroundServiceType="location"',
    '.service.TrackerService': ' android:process=":tracker"',
    '.service.TrajectoryJobService': ' android:permission="android.permission.BIND_JOB_SERVICE"',
}

# 收隐式广播 (限本应用的闹钟广播) 的接收器和它们收的动作
RECEIVER_ACTIONS = {
    '.service.LocationReportService$AlarmReceiver': ['cn.privabex.trwuliu.action.ALARM_BROADCAST',
                                                     'cn.privabex.trwuliu.action.UPLOAD_BROADCAST'],
    '.service.TrackerService$AlarmReceiver': ['cn.privabex.trwuliu.action.TRACKER_ALARM'],
}


def built_classes():
    excluded = set(re.findall(r'<exclude>(.*?)</exclude>', open(os.path.join(ROOT, 'pom.xml')).read()))
    names = []
    for d, _, files in os.walk(os.path.join(ROOT, 'src/main/java')):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), os.path.join(ROOT, 'src/main/java'))
            if f.endswith('.java') and rel not in excluded:
                names.append(rel[:-5].replace('/', '.'))
    return sorted(names)


def components():
    tmp = tempfile.mkdtemp()
    cp_file, names_file = os.path.join(tmp, 'cp.txt'), os.path.join(tmp, 'names.txt')
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file,
                    '-Dmdep.includeScope=provided'], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(cp_file).read().strip().split(':') if j and not j.endswith('.aar')]
    open(names_file, 'w').write('\n'.join(built_classes()))
    out = subprocess.run(['java', os.path.join(ROOT, 'build/Components.java'),
                          ':'.join([os.path.join(ROOT, 'target/classes')] + jars), names_file],
                         cwd=ROOT, check=True, capture_output=True, text=True).stdout
    return sorted(tuple(line.split()) for line in out.splitlines() if line.strip())


def short(name):
    return name[len(PKG):] if name.startswith(PKG + '.') else name


def main():
    lines = []
    for kind, name in components():
        if kind == 'android.app.Activity' and name != PKG + '.activity.SplashActivity':
            # 一像素保活页用透明主题
            theme = ' android:theme="@style/LiveActivityStyle"' if name.endswith('.PixelActivity') else ''
            lines.append('        <activity android:name="%s" android:exported="false"%s />' % (short(name), theme))
        elif kind == 'android.app.Service':
            lines.append('        <service android:name="%s" android:exported="false"%s />' % (short(name), SERVICES.get(short(name), '')))
        elif kind == 'android.content.BroadcastReceiver':
            actions = RECEIVER_ACTIONS.get(short(name))
            if actions:
                lines.append('        <receiver android:name="%s" android:exported="false">' % short(name))
                lines.append('            <intent-filter>')
                lines.extend('                <action android:name="%s" />' % a for a in actions)
                lines.append('            </intent-filter>')
                lines.append('        </receiver>')
            else:
                lines.append('        <receiver android:name="%s" android:exported="false" />' % short(name))
    block = '        <!-- COMPONENTS: 已编入构建的页面、服务和接收器 -->\n' + '\n'.join(lines) + '\n        <!-- /COMPONENTS -->'
    text = open(MANIFEST).read()
    text = re.sub(r'        <!-- COMPONENTS.*?<!-- /COMPONENTS -->', lambda _: block, text, flags=re.S)
    open(MANIFEST, 'w').write(text)
    print('组件:', len(lines))


if __name__ == '__main__':
    main()
