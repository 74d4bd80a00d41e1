/*
 * Exposes PresenterFactoryLambda as the factory that image message holders pass when requesting
 * their presenter.
 */
package app.messaging.view

object MessagePresenterFactories {

    val presenterFactory = PresenterFactoryLambda

}
