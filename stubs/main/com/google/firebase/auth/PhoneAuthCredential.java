// Stand-in for Firebase Auth's PhoneAuthCredential (sign-in service: plain stand-in).
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    /** getSmsCode */
    public String b() {
        return smsCode;
    }
}
