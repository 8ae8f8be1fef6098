/*
 * Unpacks a balance future and hands its value to CardBalanceLambda; null futures are skipped.
 */
package brirevik

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance

class FutureTransformLambda(val fragment: CardOptionFragment) : (Future<CardBalance>?) -> Unit {
    override fun invoke(future: Future<CardBalance>?) {
        future?.transform(
            CardBalanceLambda(
                future,
                fragment
            )
        )
    }
}
