// Stand-in for the data-model entries (model): only named as a type.
package model

class Entry
