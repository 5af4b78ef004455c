// Stand-in for the formatting tokens (format): only named as a type.
package format

class Token
