/*
 * Declares an empty listener type with no callbacks to implement.
 */
package pt.soldatro.soldatro.login.notice

interface LoginNoticeListener
