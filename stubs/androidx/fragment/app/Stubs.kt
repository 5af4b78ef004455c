// Stand-in for an obfuscated AndroidX fragment callback (androidx.fragment.app): only named as a type.
package androidx.fragment.app

class F_2
