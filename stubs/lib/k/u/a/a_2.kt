// The RxPermissions replacement's Permission under the name that some callers use.
package k.u.a

typealias a_2 = com.tbruyelle.rxpermissions2.Permission
