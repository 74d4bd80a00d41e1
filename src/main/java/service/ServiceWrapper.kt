/*
 * Wraps an AppService in a class declared as an AccountRepository, with no body of its own.
 */
package service

import app.network4.AppService

class ServiceWrapper(private val service: AppService) : AccountRepository
