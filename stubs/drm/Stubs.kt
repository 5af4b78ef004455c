// Stand-in for the media player's DRM session provider (drm).
package drm

interface DrmProvider
