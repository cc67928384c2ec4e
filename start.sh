#!/usr/bin/env bash
# Starts the game stand-in with the mod loaded: ./start.sh <game dir>
# Commands are read from standard input (typed, or piped from a script).
set -euo pipefail
mkdir -p "${1:-.}"
game_dir=$(cd "${1:-.}" && pwd)
cd "$(dirname "$0")"
if [ ! -f target/classpath.txt ] || [ ! -d target/classes/net ]; then
    mvn -q -B package -DskipTests >&2
fi
exec java -Djava.awt.headless=true -cp "target/classes:$(cat target/classpath.txt)" \
    net.fabricmc.loader.launch.Launcher "$game_dir"
