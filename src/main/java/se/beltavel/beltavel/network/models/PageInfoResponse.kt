/*
 * Holds three non-null integers, perpage, pages and page, which PagedMediaResponse uses as
 * pageinfo.
 */
package se.beltavel.beltavel.network.models

data class PageInfoResponse (
        val perpage: Int,
        val pages: Int,
        val page: Int
)
