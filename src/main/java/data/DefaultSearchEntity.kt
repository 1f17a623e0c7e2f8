package data

/** The server's default search words; null when it gives none. */
class DefaultSearchEntity(val searchDefaultList: List<String>?)
