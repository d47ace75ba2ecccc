/*
 * Holds a fixed in-memory list of image address strings as one mutable ArrayList on a Kotlin
 * object. Every reader therefore shares the same instance, and any add or remove is seen
 * everywhere. Nothing here loads or checks the images; callers get plain strings.
 */
package com.hh.beikemm.utils

object MockUtils {
    /**
     * Nineteen entries built from only four distinct addresses, repeating a four-entry pattern
     * from the third entry on; valid indices are 0..18, and positions do not give distinct images.
     */
    val imgs =
        arrayListOf(
            "https://cdn.pixabay.com/photo/2020/05/11/18/43/birds-5159711_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/12/15/46/iceberg-5163649_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/04/14/17/40/olives-5043603_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/12/15/46/iceberg-5163649_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/04/14/17/40/olives-5043603_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/12/15/46/iceberg-5163649_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/04/14/17/40/olives-5043603_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/12/15/46/iceberg-5163649_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/04/14/17/40/olives-5043603_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/15/13/58/groynes-5173655_1280.jpg",
            "https://cdn.pixabay.com/photo/2020/05/12/15/46/iceberg-5163649_1280.jpg"
        )
}
