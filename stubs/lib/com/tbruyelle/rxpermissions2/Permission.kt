// Part of the RxPermissions replacement: one permission's answer. Some callers name this class
// k.u.a.a_2 and its fields a (name), b (granted) and c (shouldShowRequestPermissionRationale).
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean) {
    val a get() = name
    val b get() = granted
    val c get() = shouldShowRequestPermissionRationale
}
