#!/usr/bin/env bash
# 启动: 编译, 启动后台替身, 在 Robolectric 里从启动入口启动应用, 然后从标准输入读命令。
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile </dev/null >&2
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -Dmaven.repo.local="$(mvn -B -q help:evaluate -Dexpression=settings.localRepository -DforceStdout </dev/null | sed 's/\x1b\[[0-9;]*m//g')" \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" \
  org.junit.runner.JUnitCore cn.privabex.trwuliu.driver.host.Start
