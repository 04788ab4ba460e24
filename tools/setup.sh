#!/usr/bin/env bash
# Installs what a new machine lacks for the build: Debian's aapt and android-framework-res, and React Native's
# AAR, which Maven Central does not serve (its npm package carries it), into the local Maven repository; and the
# android-all jar that Robolectric fetches itself at run time (its compile-time SDK, for buildAttributeSet), which
# the tests' proxy setting keeps it from fetching.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res >/dev/null
fi
rn=~/.m2/repository/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar
if [ ! -f "$rn" ]; then
  d=$(mktemp -d)
  (cd "$d" && npm pack -q react-native@0.59.10 >/dev/null && tar xzf react-native-0.59.10.tgz package/android)
  p=$d/package/android/com/facebook/react/react-native/0.59.10
  mvn -q -B install:install-file -Dfile="$p/react-native-0.59.10.aar" -DpomFile="$p/react-native-0.59.10.pom" -Dpackaging=aar
  rm -rf "$d"
fi
aa=org.robolectric:android-all:17-robolectric-16653203
if [ ! -f ~/.m2/repository/org/robolectric/android-all/17-robolectric-16653203/android-all-17-robolectric-16653203.jar ]; then
  mvn -q -B dependency:get -Dartifact=$aa
fi
