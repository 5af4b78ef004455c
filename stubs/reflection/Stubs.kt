// Stand-in for Kotlin reflection handles (reflection): a property handle.
package reflection

// The handle is the property reference itself. It lives in kotlin.jvm.internal so that Robolectric's sandbox
// and the parent class loader (which keeps kotlin.* packages) share one class.
typealias PropertyHandle = kotlin.jvm.internal.r_2
