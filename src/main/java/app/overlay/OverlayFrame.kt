/*
 * Declares an empty marker interface in app.overlay with no members.
 */
package app.overlay

interface OverlayFrame
