/*
 * Value type for the messaging login, where two instances are equal only when name, id and token
 * all match.
 */
package messaging2

import com.fenlelia.messaging.core.attachment.data.credentials.model.Credentials

class MessagingCredentials(val name: String?, override val id: String, override val token: String?) : Credentials {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is MessagingCredentials) return false
        
        if(this.name != other.name) return false
        if(this.id != other.id) return false
        if(this.token != other.token) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // A null name or token contributes 0, and multiplying by 31 mixes the fields in order,
        // using the same fields that equals compares.
        var result = if(name != null) name.hashCode() else 0
        result = 31 * result + id.hashCode()
        result = 31 * result + if(token != null) token.hashCode() else 0
        return result
    }
    
    override fun toString(): String {
        return "MessagingCredentials(name=$name, id=$id, token=$token)"
    }
}
