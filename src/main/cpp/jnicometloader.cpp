// jnicometloader: loads the comet runtime with its symbols global, for what it loads later.
#include <dlfcn.h>
#include <jni.h>
#include <cstdio>

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM*, void*) {
  if (!dlopen("libcomet.so", RTLD_NOW | RTLD_GLOBAL)) fprintf(stderr, "%s\n", dlerror());
  return JNI_VERSION_1_6;
}
