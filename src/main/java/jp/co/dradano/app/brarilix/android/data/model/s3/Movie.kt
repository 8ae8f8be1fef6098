/*
 * Holds one movie entry's thumbnail, title and link as immutable strings.
 */
package jp.co.dradano.app.brarilix.android.data.model.s3

data class Movie(val thumbnail: String, val title: String, val href: String)
