// jnicometloader: loads the comet runtime with its symbols made global, for what the runtime loads later.
#include <dlfcn.h>
#include <jni.h>

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM* vm, void*) {
  if (!dlopen("libcomet.so", RTLD_NOW | RTLD_GLOBAL)) {
    JNIEnv* env;
    vm->GetEnv((void**) &env, JNI_VERSION_1_6);
    env->ThrowNew(env->FindClass("java/lang/UnsatisfiedLinkError"), dlerror());
  }
  return JNI_VERSION_1_6;
}
