/*
 * Stand-in for the game's engine, the native library Kingdom (libKingdom.so); the engine itself is
 * not rebuilt. It holds one JNI function for each native method that 001_com's Java code declares
 * (PopUpsBridgeClass's included): each prints its name and arguments on one
 * line, so a run shows what reached the engine, and does nothing else. 001_com/pom.xml builds it
 * with gcc into 001_com/target/native.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define PKG(cls, name) Java_com_solsatra_android_GAND_GloftOLAE_##cls##_##name
#define BRIDGE(name) PKG(PackageUtils_JNIBridge, name)
#define OUT(...) do { char line_[512]; snprintf(line_, sizeof line_, "engine: " __VA_ARGS__); emit(env, line_); } while (0)

/* Prints one line on the JVM's System.out (so that test runs show and capture it) and flushes. */
static void emit(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass printStream = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V"),
            (*env)->NewStringUTF(env, line));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, printStream, "flush", "()V"));
}

/* The class name of an object argument, or "null". */
static const char *name_of(JNIEnv *env, jobject obj, char *buf, size_t size)
{
    if (obj == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    jclass cls = (*env)->GetObjectClass(env, obj);
    jclass clsClass = (*env)->FindClass(env, "java/lang/Class");
    jmethodID getName = (*env)->GetMethodID(env, clsClass, "getName", "()Ljava/lang/String;");
    jstring name = (jstring) (*env)->CallObjectMethod(env, cls, getName);
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
    return buf;
}

#define B(x) ((x) ? "true" : "false")

JNIEXPORT void JNICALL BRIDGE(NativeInit)(JNIEnv *env, jclass c) { OUT("NativeInit()"); }

JNIEXPORT void JNICALL BRIDGE(NativeSetActivity)(JNIEnv *env, jclass c, jobject activity)
{ char n[256]; OUT("NativeSetActivity(%s)", name_of(env, activity, n, sizeof n)); }

JNIEXPORT void JNICALL BRIDGE(NativeSurfaceChanged)(JNIEnv *env, jclass c, jobject surface, jint w, jint h)
{ char n[256]; OUT("NativeSurfaceChanged(%s, %d, %d)", name_of(env, surface, n, sizeof n), w, h); }

JNIEXPORT void JNICALL BRIDGE(NativeOnThermalStatusChanged)(JNIEnv *env, jclass c, jint status)
{ OUT("NativeOnThermalStatusChanged(%d)", status); }

JNIEXPORT void JNICALL BRIDGE(NativeCrashTheGame)(JNIEnv *env, jclass c) { OUT("NativeCrashTheGame()"); }

JNIEXPORT void JNICALL BRIDGE(NativeOnPause)(JNIEnv *env, jclass c) { OUT("NativeOnPause()"); }

JNIEXPORT void JNICALL BRIDGE(NativeOnResume)(JNIEnv *env, jclass c) { OUT("NativeOnResume()"); }

JNIEXPORT void JNICALL BRIDGE(NativeOnActivityResult)(JNIEnv *env, jclass c, jint request, jint result)
{ OUT("NativeOnActivityResult(%d, %d)", request, result); }

JNIEXPORT void JNICALL BRIDGE(NativeOnTouch)(JNIEnv *env, jclass c, jint action, jint pointer, jfloat x, jfloat y)
{ OUT("NativeOnTouch(%d, %d, %.1f, %.1f)", action, pointer, x, y); }

JNIEXPORT void JNICALL BRIDGE(NativeOnKey)(JNIEnv *env, jclass c, jint keyCode, jboolean down)
{ OUT("NativeOnKey(%d, %s)", keyCode, B(down)); }

JNIEXPORT void JNICALL BRIDGE(NativeOnGenericMotion)(JNIEnv *env, jclass c, jint source, jint action, jfloat x, jfloat y)
{ OUT("NativeOnGenericMotion(%d, %d, %.2f, %.2f)", source, action, x, y); }

JNIEXPORT void JNICALL BRIDGE(NativeOnWindowFocusChanged)(JNIEnv *env, jclass c, jboolean focus)
{ OUT("NativeOnWindowFocusChanged(%s)", B(focus)); }

JNIEXPORT void JNICALL BRIDGE(NativeOnNetworkStateChanged)(JNIEnv *env, jclass c, jboolean connected)
{ OUT("NativeOnNetworkStateChanged(%s)", B(connected)); }

JNIEXPORT void JNICALL BRIDGE(NativeOnBatteryStateChanged)(JNIEnv *env, jclass c, jint percent, jboolean charging)
{ OUT("NativeOnBatteryStateChanged(%d, %s)", percent, B(charging)); }

JNIEXPORT void JNICALL PKG(GyroManager, NativeGyroEvent)(JNIEnv *env, jclass c, jfloat y, jfloat z, jfloat p)
{ OUT("NativeGyroEvent(%.3f, %.3f, %.3f)", y, z, p); }

JNIEXPORT void JNICALL PKG(GamepadConnectionMonitor, OnGamepadConnected)(JNIEnv *env, jclass c)
{ OUT("OnGamepadConnected()"); }

JNIEXPORT void JNICALL PKG(GamepadConnectionMonitor, OnGamepadDisconnected)(JNIEnv *env, jclass c)
{ OUT("OnGamepadDisconnected()"); }

JNIEXPORT void JNICALL PKG(PackageUtils_AppDetectionPlugin, NativeSetActivity)(JNIEnv *env, jclass c, jobject activity)
{ char n[256]; OUT("AppDetectionPlugin.NativeSetActivity(%s)", name_of(env, activity, n, sizeof n)); }

JNIEXPORT void JNICALL PKG(GLUtils_Tracking, setFlag)(JNIEnv *env, jclass c, jint flag)
{ OUT("Tracking.setFlag(%d)", flag); }

JNIEXPORT void JNICALL PKG(GLUtils_Tracking, onLaunchGame)(JNIEnv *env, jclass c, jint type)
{ OUT("Tracking.onLaunchGame(%d)", type); }

/* A string argument's characters, or "null". */
static const char *text_of(JNIEnv *env, jstring str, char *buf, size_t size)
{
    if (str == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *chars = (*env)->GetStringUTFChars(env, str, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, str, chars);
    return buf;
}

#define POPUPS(name) PKG(PopUpsBridgeClass, name)

JNIEXPORT void JNICALL POPUPS(nativeLog)(JNIEnv *env, jclass c, jint level, jstring message, jstring file, jint line)
{ char m[256], f[256]; OUT("PopUpsBridgeClass.nativeLog(%d, %s, %s, %d)", level, text_of(env, message, m, sizeof m), text_of(env, file, f, sizeof f), line); }

JNIEXPORT void JNICALL POPUPS(nativeOnAssetTracking)(JNIEnv *env, jclass c, jstring assets)
{ char a[256]; OUT("PopUpsBridgeClass.nativeOnAssetTracking(%s)", text_of(env, assets, a, sizeof a)); }

JNIEXPORT void JNICALL POPUPS(nativeOnDownloadState)(JNIEnv *env, jclass c, jint state)
{ OUT("PopUpsBridgeClass.nativeOnDownloadState(%d)", state); }

JNIEXPORT void JNICALL POPUPS(nativeOnErrorMessage)(JNIEnv *env, jclass c, jint error)
{ OUT("PopUpsBridgeClass.nativeOnErrorMessage(%d)", error); }

JNIEXPORT void JNICALL POPUPS(nativeOnJavaScriptEvaluation)(JNIEnv *env, jclass c, jstring result, jlong id)
{ char r[256]; OUT("PopUpsBridgeClass.nativeOnJavaScriptEvaluation(%s, %lld)", text_of(env, result, r, sizeof r), (long long) id); }

JNIEXPORT void JNICALL POPUPS(nativeOnScreenSizeChanged)(JNIEnv *env, jclass c, jint orientation)
{ OUT("PopUpsBridgeClass.nativeOnScreenSizeChanged(%d)", orientation); }

JNIEXPORT void JNICALL POPUPS(nativeOnViewState)(JNIEnv *env, jclass c, jint state)
{ OUT("PopUpsBridgeClass.nativeOnViewState(%d)", state); }
