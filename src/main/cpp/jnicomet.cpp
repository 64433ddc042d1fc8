// jnicomet: the native methods of comet.CometOptions and comet.CometSystem, over the runtime's comet.h.
#include <jni.h>
#include "comet.h"

#define OPT(ret, name, ...) \
  extern "C" JNIEXPORT ret JNICALL Java_comet_CometOptions_##name(JNIEnv* env, jobject o, ##__VA_ARGS__)

// peeraddr holds the native object; setting a new one deletes the old.
static jfieldID peerField(JNIEnv* env, jobject o) { return env->GetFieldID(env->GetObjectClass(o), "peeraddr", "J"); }
template <class T> static T* peer(JNIEnv* env, jobject o) { return (T*) env->GetLongField(o, peerField(env, o)); }
template <class T> static void setPeer(JNIEnv* env, jobject o, T* p) {
  delete peer<T>(env, o);
  env->SetLongField(o, peerField(env, o), (jlong) p);
}
static COptions* opts(JNIEnv* env, jobject o) { return peer<COptions>(env, o); }

static std::string str(JNIEnv* env, jstring s) {
  if (!s) return "";
  const char* chars = env->GetStringUTFChars(s, nullptr);
  std::string r(chars);
  env->ReleaseStringUTFChars(s, chars);
  return r;
}
static jstring jstr(JNIEnv* env, const std::string& s) { return env->NewStringUTF(s.c_str()); }

OPT(void, init__) { setPeer(env, o, new COptions()); }
OPT(void, init___3Ljava_lang_String_2, jobjectArray args) {
  std::vector<std::string> argv;
  for (jsize i = 0; i < env->GetArrayLength(args); i++) argv.push_back(str(env, (jstring) env->GetObjectArrayElement(args, i)));
  setPeer(env, o, new COptions(comet_options(argv)));
}
OPT(void, destroy) { setPeer<COptions>(env, o, nullptr); }

OPT(void, setFilename, jstring f) { opts(env, o)->filename = str(env, f); }
OPT(jstring, getFilename) { return jstr(env, opts(env, o)->filename); }
#define OPTION(Name, field, type, get) \
  OPT(void, set##Name, type v) { opts(env, o)->field = v; } \
  OPT(type, get##Name) { return opts(env, o)->field; }
OPTION(Jit, jit, jint, get)
OPTION(Debug, debug, jint, get)
OPTION(Verbosity, verbosity, jint, get)
OPTION(Silent, silent, jboolean, is)
OPTION(Deterministic, deterministic, jboolean, is)
OPTION(ContiguousVM, contiguousVM, jboolean, is)
OPTION(PreAlloc, preAlloc, jint, get)
OPTION(IntStreamMode, streamMode, jint, get)

OPT(void, addInc, jstring path) { comet_add_path(opts(env, o)->incPath, str(env, path)); }
OPT(jstring, getIncPath) { return jstr(env, opts(env, o)->incPath); }
OPT(void, addPlugin, jstring path) { comet_add_path(opts(env, o)->pluginPath, str(env, path)); }
OPT(jstring, getPluginPath) { return jstr(env, opts(env, o)->pluginPath); }
OPT(jobjectArray, getArgv) {
  const std::vector<std::string>& argv = opts(env, o)->argv;
  jobjectArray a = env->NewObjectArray(argv.size(), env->FindClass("java/lang/String"), nullptr);
  for (size_t i = 0; i < argv.size(); i++) env->SetObjectArrayElement(a, i, jstr(env, argv[i]));
  return a;
}
