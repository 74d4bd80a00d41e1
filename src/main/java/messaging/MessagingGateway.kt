/*
 * Wraps a MessagingService; MessagingServiceLocator builds it around the service it creates.
 */
package messaging

class MessagingGateway(private val messageService: MessagingService)
