/*
 * Relies entirely on the interface's inherited members, overriding nothing.
 */
package com.fenlelia.messaging.core.integration.ui

public class DefaultMessagingIntegrationDismissModalProvider : MessagingIntegrationDismissModalProvider
