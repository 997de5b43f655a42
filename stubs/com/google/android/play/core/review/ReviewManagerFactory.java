// Stand-in for Play Core 1.x in-app review (com.google.android.play.core.review.ReviewManagerFactory): there is no
// store here, so every request completes unsuccessfully at once.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return failed();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return failed();
            }
        };
    }

    private static <T> Task<T> failed() {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public T getResult() {
                throw new IllegalStateException("Review is not available");
            }

            @Override
            public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
                // Runs the listener at once on the calling thread; Play Core tasks call it on the
                // main thread once complete.
                listener.onComplete(this);
                return this;
            }
        };
    }
}
