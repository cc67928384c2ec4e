#!/usr/bin/env bash
# Starts the game stand-in with the mod loaded: ./start.sh <game dir>
# It builds first (quietly), then reads commands from standard input (typed, or piped).
set -euo pipefail
mkdir -p "${1:-.}"
game_dir=$(cd "${1:-.}" && pwd)
cd "$(dirname "$0")"
build=$(mvn -q -B package -DskipTests 2>&1) || { echo "$build" >&2; exit 1; }
exec java -Djava.awt.headless=true -cp "target/classes:$(cat target/classpath.txt)" \
    net.fabricmc.loader.launch.Launcher "$game_dir"
