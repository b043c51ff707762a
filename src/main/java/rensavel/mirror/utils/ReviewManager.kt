package rensavel.mirror.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import rensavel.mirror.repository.AppRepository
import timber.log.Timber

/**
 * This is a class wrapper for Play Store API.
 *
 * @param activity Activity object [Activity].
 * @param appRepository A app repository.
 */
class ReviewManager(private val activity: Activity, private val appRepository: AppRepository) {

    /** Google Play ReviewManager. */
    private val manager = ReviewManagerFactory.create(activity)

    /** Shows the review flow. */
    fun showReviewIfNeeded() {
        // The request runs asynchronously, so the review can only launch from its completion
        // listener.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { requestTask ->
            Timber.d("request task isComplete: ${requestTask.isComplete}")
            // A failed request has no ReviewInfo to read
            if (requestTask.isSuccessful) {
                val reviewInfo = requestTask.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                // Completion does not tell whether a review was left or the dialog was even shown,
                // so the outcome is only logged.
                flow.addOnCompleteListener { flowTask ->
                    Timber.d("flow task isComplete: ${flowTask.isComplete}")
                }
            }
        }
    }
}
