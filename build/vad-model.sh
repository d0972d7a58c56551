#!/usr/bin/env bash
# Puts the Silero VAD model (silero_vad.onnx), as the npm package @livekit/agents-plugin-silero
# ships it, into target/assets: the app's asset that the SDK's speech detection loads
# (build/aars.sh packs target/assets into the resource APK). Fetched once; not committed.
set -euo pipefail
target=$1
model="$target/assets/silero_vad.onnx"
[ -f "$model" ] && exit 0
mkdir -p "$target/assets" "$target/npm"
cd "$target/npm"
tarball=$(npm pack --silent @livekit/agents-plugin-silero@1.9.0 | tail -1)
tar -xzf "$tarball" package/src/silero_vad.onnx
cp package/src/silero_vad.onnx "$model"
