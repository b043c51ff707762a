/*
 * Sets up debug logging, inflates the main layout, then hands this activity and a new
 * AppRepository to ReviewManager so it can show a review if needed.
 */
package rensavel.mirror

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import rensavel.mirror.databinding.ActivityMainBinding
import rensavel.mirror.repository.AppRepository
import rensavel.mirror.utils.ReviewManager
import timber.log.Timber

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plants the debug tree only when none exists, so recreating the activity doesn't log each
        // line twice.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
        ReviewManager(this, AppRepository()).showReviewIfNeeded()
    }
}
