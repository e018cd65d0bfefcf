#!/usr/bin/env python3
"""列出尚未编入构建的源文件, 写进 pom.xml 的 <excludes>。

在 `mvn generate-sources` 之后运行 (要用到 target/classes 中解开的 aar 类和生成的 R)。
反复用 javac 编译 (不带 -sourcepath, 所以引用表中文件的类也算错误),
去掉有错误的文件, 直到剩下的全部通过; 表只会缩短: 已编入构建的文件不会被放回表中,
它若不能编译, 本脚本报错退出。
用法: build/unbuilt.py [--check]   (--check: 只检查, 不改 pom)
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SOURCE_ROOTS = ['src/main/java', 'stubs', 'target/generated-sources/r']
# R 的碎片: 与 aapt 生成的 R 同名 (R$layout 等), 不能与它一起编译
R_PIECES = {'src/main/java/cn/privabex/trwuliu/driver/R$%s.java' % t for t in ('color', 'drawable', 'layout')}
MARK = re.compile(r'(<excludes>\s*<!--EXCLUDES-->)(.*?)(\s*</excludes>)', re.S)


def sources():
    out = []
    for root in SOURCE_ROOTS[:2]:
        for d, _, files in os.walk(os.path.join(ROOT, root)):
            for f in files:
                if f.endswith('.java'):
                    out.append(os.path.relpath(os.path.join(d, f), ROOT))
    return sorted(out)


def rel_to_root(path):
    for root in SOURCE_ROOTS:
        if path.startswith(root + '/'):
            return root, path[len(root) + 1:]
    return None, path


def classpath():
    cp = os.path.join(tempfile.gettempdir(), 'unbuilt-cp.txt')
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp,
                    '-Dmdep.includeScope=compile'], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(cp).read().strip().split(':') if j and not j.endswith('.aar')]
    # aar 的类直接从解开的 aar 取 (target/classes 里可能有旧的应用类)
    # Kotlin 类 (mvn kotlin:compile@compile 的输出, 见 kotlin_classes)
    jars.append(os.path.join(ROOT, 'target/kotlin-classes'))
    unpacked = os.path.join(ROOT, 'target/aars/unpacked')
    jars += sorted(glob.glob(os.path.join(unpacked, '*', 'classes.jar')))
    jars += sorted(glob.glob(os.path.join(unpacked, '*', 'libs', '*.jar')))
    return ':'.join(jars)


def kotlin_classes():
    """先编译 .kt 文件, 把它们的类放到 target/kotlin-classes, 供 javac 使用。"""
    subprocess.run(['mvn', '-B', '-q', 'generate-sources', 'kotlin:compile@compile'], cwd=ROOT, check=True,
                   stdout=subprocess.DEVNULL)
    out = os.path.join(ROOT, 'target/kotlin-classes')
    shutil.rmtree(out, ignore_errors=True)
    for root in SOURCE_ROOTS[:2]:
        for d, _, fs in os.walk(os.path.join(ROOT, root)):
            for f in fs:
                if f.endswith('.kt'):
                    rel = os.path.relpath(d, os.path.join(ROOT, root))
                    os.makedirs(os.path.join(out, rel), exist_ok=True)
                    for c in glob.glob(os.path.join(ROOT, 'target/classes', rel, f[:-3] + '*.class')):
                        shutil.copy(c, os.path.join(out, rel))


def errors(files, cp):
    with tempfile.TemporaryDirectory() as out:
        args = os.path.join(out, 'args')
        with open(args, 'w') as f:
            f.write('\n'.join(files))
        r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                            '-XDshould-stop.ifError=FLOW', '-implicit:none', '-sourcepath', '',
                            '-cp', cp, '-d', out, '@' + args], cwd=ROOT, capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m:
            bad.add(os.path.relpath(os.path.abspath(os.path.join(ROOT, m.group(1))), ROOT))
    if r.returncode and not bad:
        sys.exit(r.stderr)
    return bad, r.stderr


def main():
    check = '--check' in sys.argv
    pom = open(os.path.join(ROOT, 'pom.xml'), encoding='utf-8').read()
    m = MARK.search(pom)
    listed = set(re.findall(r'<exclude>(.*?)</exclude>', m.group(2)))
    # 生成的 R 先复制一份, 免得运行期间被重新生成
    rcopy = tempfile.mkdtemp()
    shutil.copytree(os.path.join(ROOT, 'target/generated-sources/r'), rcopy, dirs_exist_ok=True)
    kotlin_classes()
    cp = classpath()
    files = [f for f in sources() if f.endswith('.java')]
    files += [os.path.join(d, f) for d, _, fs in os.walk(rcopy) for f in fs if f.endswith('.java')]
    # 表中已有的文件和其余文件分开: 其余的必须能编译
    removed = set(f for f in files if f in R_PIECES)
    todo = [f for f in files if f not in removed]
    logfile = open(os.path.join(ROOT, 'target/unbuilt.log'), 'w')
    while True:
        bad, log = errors(todo, cp)
        logfile.write(log)
        if not bad:
            break
        removed |= bad
        todo = [f for f in todo if f not in bad]
        print('%d files with errors, %d left' % (len(bad), len(todo)), file=sys.stderr)
    tracked = set(subprocess.run(['git', 'ls-files'], cwd=ROOT, capture_output=True, text=True).stdout.split())
    names = sorted(rel_to_root(f)[1] for f in removed if rel_to_root(f)[0] == 'src/main/java' and f in tracked)
    others = sorted(f for f in removed if f not in tracked or rel_to_root(f)[0] != 'src/main/java')
    if others:
        # 不能编译的替身或新文件: 不提交它们
        with open(os.path.join(ROOT, 'target/unbuilt-new.txt'), 'w') as f:
            f.write('\n'.join(others) + '\n')
        print('%d new or stand-in files do not compile: target/unbuilt-new.txt' % len(others), file=sys.stderr)
        if check:
            sys.exit(1)
    grown = sorted(set(names) - listed) if listed else []
    if grown:
        print('now unbuilt, built before (mend these):\n  ' + '\n  '.join(grown), file=sys.stderr)
        if check:
            sys.exit(1)
    print('%d built, %d unbuilt' % (len(todo), len(names)), file=sys.stderr)
    if check:
        sys.exit(0 if set(names) <= listed else 1)
    body = ''.join('\n                        <exclude>%s</exclude>' % n for n in names)
    pom = pom[:m.start()] + m.group(1) + body + m.group(3) + pom[m.end():]
    open(os.path.join(ROOT, 'pom.xml'), 'w', encoding='utf-8').write(pom)


if __name__ == '__main__':
    main()
