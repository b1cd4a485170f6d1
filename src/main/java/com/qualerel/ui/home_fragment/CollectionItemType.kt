/*
 * Maps an API Product into a list item of display-ready values: the rating on a five-point scale,
 * a book-type label, a resolved currency and a flag for whether the price is shown. The map method
 * builds every item shown here. It draws labels and currency from AndroidResourceProvider.
 */
package com.qualerel.ui.home_fragment

import com.qualerel.api.models.Product
import com.qualerel.api.models.ProductImage
import com.qualerel.utils.resource_provider.AndroidResourceProvider
import java.util.Locale

data class CollectionItemType(
    val id: Long,
    val image: ProductImage?,
    val price: String,
    val priceCurrency: String?,
    val rating: String,
    val booktype: String?,
    val resourceUri: String,
    val mustDisplayPrice: Boolean
) : ChildAdapterTypes(ChildTypeEnum.COLLECTION_ITEM_TYPE) {
    companion object {
        fun map(
            product: Product,
            resourceProvider: AndroidResourceProvider,
            mustDisplayPrice: Boolean
        ): CollectionItemType {
            // The rating stays "-" when the score is zero or its conversion throws, because the
            // exception is swallowed.
            var rating = NO_SCORE
            try {
                val ratingFloat = product.ratingScore.toFloat()
                if (ratingFloat != 0f)
                    // The score is scaled by five, so 0.84 becomes "4.2". The US locale keeps the
                    // decimal separator a dot.
                    rating = String.format(Locale.US, "%.1f", ratingFloat * 5)
            } catch (exception: Exception) {
            }

            // Any book type other than "text" gets the audiobook label.
            val booktype = if (product.bookType == BOOK_TYPE_TEXT)
                resourceProvider.getEbookType
            else
                resourceProvider.getAudibookType
            val priceCurrency =
                resourceProvider.figureOutCurrency(product.formats.priceCurrency)

            // Products not included in unlimited always display their price
            val mustDisplayPriceModified = mustDisplayPrice || !product.includeInUnlimited

            return CollectionItemType(
                product.id,
                product.image,
                product.formats.price,
                priceCurrency,
                rating,
                booktype,
                product.resourceUri,
                mustDisplayPriceModified
            )
        }

        const val NO_SCORE = "-"
        const val BOOK_TYPE_TEXT = "text"
    }
}
