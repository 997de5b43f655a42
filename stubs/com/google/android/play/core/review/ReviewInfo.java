// Stand-in for Play Core 1.x in-app review (com.google.android.play.core.review.ReviewInfo): never handed out here.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
