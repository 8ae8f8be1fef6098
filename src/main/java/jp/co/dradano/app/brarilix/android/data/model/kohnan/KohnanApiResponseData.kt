/*
 * Memberless abstract base type that all the response data classes here extend.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan

abstract class KohnanApiResponseData
