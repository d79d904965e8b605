/*
 * Input object for the activate-line mutation, written field by field when the mutation's
 * variables are serialized.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * GraphQL input type ActivateLineInput: the line to activate and the ICCID of its new SIM card.
 */
data class ActivateLineInput(
    val lineId: String,
    val iccId: String
) : InputType {
    /**
     * Both values are non-null, so each is always written as a plain string.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeString("lineId", this@ActivateLineInput.lineId)
        writer.writeString("iccId", this@ActivateLineInput.iccId)
    }
}
