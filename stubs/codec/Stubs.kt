// Stand-in for the media player's decoder crypto config (codec).
package codec

class CryptoConfig
