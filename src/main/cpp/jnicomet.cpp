// jnicomet: the native methods of comet.CometOptions and comet.CometSystem.
#include <jni.h>
#include "comet.h"

#define OPT(ret, name, ...) extern "C" JNIEXPORT ret JNICALL Java_comet_CometOptions_##name(JNIEnv* env, jobject o, ##__VA_ARGS__)
#define SYS(ret, name, ...) extern "C" JNIEXPORT ret JNICALL Java_comet_CometSystem_##name(JNIEnv* env, jobject o, ##__VA_ARGS__)
#define STR "Ljava/lang/String;"

static jfieldID peerField(JNIEnv* env, jobject o) { return env->GetFieldID(env->GetObjectClass(o), "peeraddr", "J"); }
template <class T> static T* peer(JNIEnv* env, jobject o) { return (T*) env->GetLongField(o, peerField(env, o)); }
template <class T> static void setPeer(JNIEnv* env, jobject o, T* p) { delete peer<T>(env, o); env->SetLongField(o, peerField(env, o), (jlong) p); }
#define OPTIONS peer<COptions>(env, o)
#define SYSTEM peer<Comet>(env, o)

static std::string str(JNIEnv* env, jstring s) {
  const char* chars = env->GetStringUTFChars(s, nullptr);
  std::string r(chars);
  env->ReleaseStringUTFChars(s, chars);
  return r;
}
static jstring jstr(JNIEnv* env, const std::string& s) { return env->NewStringUTF(s.c_str()); }

static void raise(JNIEnv* env, const std::string& name, const char* sig, ...) {
  jclass c = env->FindClass(("comet/Comet" + name).c_str());
  va_list args;
  va_start(args, sig);
  env->Throw((jthrowable) env->NewObjectV(c, env->GetMethodID(c, "<init>", sig), args));
  va_end(args);
}

OPT(void, init__) { setPeer(env, o, new COptions()); }
OPT(void, init___3Ljava_lang_String_2, jobjectArray args) {
  std::vector<std::string> argv;
  for (jsize i = 0; i < env->GetArrayLength(args); i++) argv.push_back(str(env, (jstring) env->GetObjectArrayElement(args, i)));
  setPeer(env, o, new COptions(comet_options(argv)));
}
OPT(void, destroy) { setPeer<COptions>(env, o, nullptr); }
OPT(void, setFilename, jstring name) { OPTIONS->filename = str(env, name); }
OPT(jstring, getFilename) { return jstr(env, OPTIONS->filename); }
#define OPTION(Name, field, type, get) \
  OPT(void, set##Name, type v) { OPTIONS->field = v; } \
  OPT(type, get##Name) { return OPTIONS->field; }
OPTION(Jit, jit, jint, get)
OPTION(Debug, debug, jint, get)
OPTION(Verbosity, verbosity, jint, get)
OPTION(Silent, silent, jboolean, is)
OPTION(Deterministic, deterministic, jboolean, is)
OPTION(ContiguousVM, contiguousVM, jboolean, is)
OPTION(PreAlloc, preAlloc, jint, get)
OPTION(IntStreamMode, streamMode, jint, get)
#define PATH(Name, field) \
  OPT(void, add##Name, jstring path) { comet_add_path(OPTIONS->field, str(env, path)); } \
  OPT(jstring, get##Name##Path) { return jstr(env, OPTIONS->field); }
PATH(Inc, incPath)
PATH(Plugin, pluginPath)
OPT(jobjectArray, getArgv) {
  const std::vector<std::string>& argv = OPTIONS->argv;
  jobjectArray a = env->NewObjectArray(argv.size(), env->FindClass("java/lang/String"), nullptr);
  for (size_t i = 0; i < argv.size(); i++) env->SetObjectArrayElement(a, i, jstr(env, argv[i]));
  return a;
}

// The one place where a runtime failure becomes a Java exception.
static void fail(JNIEnv* env, const CError& e) {
  static const char* names[] = {"CompilerError", "NoSuchInputError", "IncorrectInputHandle", "CastException", "ArrayIndexOutOfBoundsException", "RuntimeError"};
  jstring text = jstr(env, e.status == CAST ? e.type : e.text);
  if (e.status == INDEX) raise(env, names[e.status], "(I)V", e.number);
  else if (e.status == INCORRECT_INPUT) raise(env, names[e.status], "(" STR STR ")V", text, jstr(env, e.type));
  else if (e.number) raise(env, names[e.status], "(" STR "I)V", text, e.number);
  else raise(env, names[e.status], "(" STR ")V", text);
}
#define RUN(call) try { return call; } catch (const CError& e) { fail(env, e); return -1; }

SYS(void, init) { setPeer(env, o, new Comet()); }
SYS(void, destroy) { setPeer<Comet>(env, o, nullptr); }
SYS(void, setOptionsI, jobject options) { SYSTEM->options = *peer<COptions>(env, options); }
SYS(void, initOptions, jobject options) { *peer<COptions>(env, options) = SYSTEM->options; }
SYS(jint, parse) { RUN(comet_parse(*SYSTEM)) }
SYS(jint, solve__) { RUN(comet_solve(*SYSTEM, nullptr, nullptr)) }
SYS(jint, solve__Ljava_lang_String_2Ljava_lang_String_2, jstring node, jstring solver) {
  RUN(comet_solve(*SYSTEM, str(env, node).c_str(), str(env, solver).c_str()))
}

// Appends an int[] or double[], as v.type says, as a row.
static void append(JNIEnv* env, jarray a, CValue& v) {
  jsize n = v.cols = env->GetArrayLength(a);
  void* p = env->GetPrimitiveArrayCritical(a, nullptr);
  for (jsize i = 0; i < n; i++) v.nums.push_back(v.type[0] == 'i' ? ((jint*) p)[i] : ((jdouble*) p)[i]);
  env->ReleasePrimitiveArrayCritical(a, p, JNI_ABORT);
}
#define INPUT(sig, ...) SYS(void, addInput__Ljava_lang_String_2##sig, jstring name, __VA_ARGS__)
#define GIVE(...) comet_input(*SYSTEM, str(env, name), __VA_ARGS__)
INPUT(I, jint x) { GIVE({"int", {double(x)}, 1}); }
INPUT(D, jdouble x) { GIVE({"double", {x}, 1}); }
INPUT(Ljava_lang_String_2, jstring s) { GIVE({"string", {}, 0, str(env, s)}); }
#define ARRAY_INPUTS(sig, type) \
  INPUT(_3##sig, jarray a) { CValue v{type "[]"}; append(env, a, v); GIVE(v); } \
  INPUT(_3_3##sig, jobjectArray rows) { \
    CValue v{type "[][]"}; \
    for (jsize i = 0; i < env->GetArrayLength(rows); i++) append(env, (jarray) env->GetObjectArrayElement(rows, i), v); \
    GIVE(v); \
  }
ARRAY_INPUTS(I, "int")
ARRAY_INPUTS(D, "double")
INPUT(Ljava_util_Set_2, jobject set) {
  auto all = (jobjectArray) env->CallObjectMethod(set, env->GetMethodID(env->GetObjectClass(set), "toArray", "()[Ljava/lang/Object;"));
  jmethodID intValue = env->GetMethodID(env->FindClass("java/lang/Integer"), "intValue", "()I");
  CValue v{"set{int}"};
  for (jsize i = 0; i < env->GetArrayLength(all); i++) v.nums.push_back(env->CallIntMethod(env->GetObjectArrayElement(all, i), intValue));
  GIVE(v);
}

static const CValue* output(JNIEnv* env, jobject o, jstring name, const char* type, const char* sig) {
  std::string n = str(env, name);
  const CValue* v = comet_output(*SYSTEM, n);
  if (!v) raise(env, "IncorrectOutputHandle", "(" STR ")V", jstr(env, "No such output variable " + n));
  else if (v->type != type) raise(env, "IncorrectOutputHandle", "(" STR STR STR ")V", name, jstr(env, v->type), jstr(env, sig));
  else return v;
  return nullptr;
}
#define OUTPUT(type, sig) \
  const CValue* v = output(env, o, name, type, sig); \
  if (!v) return {};
// An int[] or double[], as v.type says, of n numbers from p.
static jarray array(JNIEnv* env, const CValue& v, const double* p, jsize n) {
  bool ints = v.type[0] == 'i';
  jarray a = ints ? (jarray) env->NewIntArray(n) : env->NewDoubleArray(n);
  void* q = env->GetPrimitiveArrayCritical(a, nullptr);
  for (jsize i = 0; i < n; i++) ints ? ((jint*) q)[i] = p[i] : ((jdouble*) q)[i] = p[i];
  env->ReleasePrimitiveArrayCritical(a, q, 0);
  return a;
}
static jobjectArray rows(JNIEnv* env, const CValue* v, const char* row) {
  jsize n = v->cols ? v->nums.size() / v->cols : 0;
  jobjectArray a = env->NewObjectArray(n, env->FindClass(row), nullptr);
  for (jsize i = 0; i < n; i++) env->SetObjectArrayElement(a, i, array(env, *v, v->nums.data() + i * v->cols, v->cols));
  return a;
}
SYS(jint, getIntOutput, jstring name) { OUTPUT("int", "I") return v->nums[0]; }
SYS(jdouble, getDoubleOutput, jstring name) { OUTPUT("double", "D") return v->nums[0]; }
SYS(jintArray, getIntArrayOutput, jstring name) { OUTPUT("int[]", "[I") return (jintArray) array(env, *v, v->nums.data(), v->nums.size()); }
SYS(jobjectArray, getIntArrayArrayOutput, jstring name) { OUTPUT("int[][]", "[[I") return rows(env, v, "[I"); }
SYS(jobjectArray, getDoubleArrayArrayOutput, jstring name) { OUTPUT("double[][]", "[[D") return rows(env, v, "[D"); }
SYS(jobject, getIntSetOutput, jstring name) {
  OUTPUT("set{int}", "Ljava/util/Set;")
  jclass tree = env->FindClass("java/util/TreeSet"), integer = env->FindClass("java/lang/Integer");
  jobject set = env->NewObject(tree, env->GetMethodID(tree, "<init>", "()V"));
  jmethodID add = env->GetMethodID(tree, "add", "(Ljava/lang/Object;)Z"), box = env->GetStaticMethodID(integer, "valueOf", "(I)Ljava/lang/Integer;");
  for (double x : v->nums) env->CallBooleanMethod(set, add, env->CallStaticObjectMethod(integer, box, jint(x)));
  return set;
}
SYS(jstring, getStringOutput, jstring name) { OUTPUT("string", STR) return jstr(env, v->text); }
