/*
 * Stand-in for the app's missing native library "keys" (libkeys.so). The real one holds the
 * OAuth client id/secret (GeneralRequester.getSaldo1/2) and the deep-link PIN/salt
 * (Cifrer.getSaldo5/6). This one holds no secret: every function returns null, so the app takes
 * its empty path (AES.decrypt(null) gives ""). The build compiles it with gcc into target/native.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_minotia_telecom_com_ws_Requester_GeneralRequester_getSaldo1(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_minotia_telecom_com_ws_Requester_GeneralRequester_getSaldo2(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_telecom_televisa_com_izzi_Global_DeepLink_Cifrer_getSaldo5(JNIEnv *env, jclass clase) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_telecom_televisa_com_izzi_Global_DeepLink_Cifrer_getSaldo6(JNIEnv *env, jclass clase) {
    return NULL;
}
