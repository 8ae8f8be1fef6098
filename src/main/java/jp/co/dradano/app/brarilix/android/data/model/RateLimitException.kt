package jp.co.dradano.app.brarilix.android.data.model

import retrofit2.HttpException
import retrofit2.Response

/**
 * The API's 403 answer: the firewall limits the requests of this client.
 */
class RateLimitException(response: Response<*>) : HttpException(response)
