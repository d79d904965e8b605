/*
 * Describes one GraphQL mutation that activates a line: it supplies the operation text, the
 * variables and the request body, and turns the JSON response back into typed objects. The
 * instance wraps an ActivateLineInput; composeRequestBody reads queryDocument and variables, and
 * every parse overload funnels into SimpleOperationResponseParser, which uses responseFieldMapper
 * to build Data, which in turn builds the nested ActivateLine. Each nested class pairs a
 * reader-based factory with a marshaller over the same RESPONSE_FIELDS array, so the order of that
 * array ties reading and writing together.
 */
package unnamed

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ActivateLineInput

/**
 * mutation ActivateLine($input: ActivateLineInput!) { activateLine(input: $input) { __typename success message } }
 */
data class ActivateLineMutation(
    val input: ActivateLineInput
) : Mutation<ActivateLineMutation.Data, ActivateLineMutation.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Exposes the input object under the same name the query text gives its variable.
        override fun valueMap(): Map<String, Any?> = mapOf("input" to this@ActivateLineMutation.input)

        // Writes the input as a nested JSON object by delegating to ActivateLineInput's own
        // marshaller.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeObject("input", this@ActivateLineMutation.input.marshaller())
        }
    }

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    /**
     * Data and the wrapped result are the same type, so parsed data passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data
    override fun variables(): Operation.Variables = variables
    override fun name(): OperationName = OPERATION_NAME
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so every parse path ends in the BufferedSource overload
     * above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Defaults to sending the full query text without automatic persisted-query hashing; only the
     * three-argument overload can change that.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    data class ActivateLine(
        val __typename: String = "ActivateLineResult",
        val success: Boolean,
        val message: String
    ) {
        // Writes fields by index into RESPONSE_FIELDS, so indices 0 to 2 must stay aligned with
        // the array below.
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@ActivateLine.__typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], this@ActivateLine.success)
            writer.writeString(RESPONSE_FIELDS[2], this@ActivateLine.message)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("success", "success", null, false, null),
                ResponseField.forString("message", "message", null, false, null)
            )

            /**
             * Each field is forced with !!, so a response that omits success, message or the
             * __typename the query asks for throws NullPointerException while parsing; the default
             * __typename only applies when the class is built by hand.
             */
            operator fun invoke(reader: ResponseReader): ActivateLine = reader.run {
                ActivateLine(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    success = readBoolean(RESPONSE_FIELDS[1])!!,
                    message = readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }

    data class Data(
        val activateLine: ActivateLine?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.activateLine?.marshaller())
        }

        companion object {
            /**
             * The input argument is declared as a reference to the operation variable named input
             * rather than a literal; the true flag marks the field nullable, so a null
             * activateLine is read as null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "activateLine", "activateLine",
                    mapOf("input" to mapOf("kind" to "Variable", ResponseField.VARIABLE_NAME_KEY to "input")),
                    true, null
                )
            )

            /**
             * readObject yields null for a null field and otherwise hands a nested reader to
             * ActivateLine's factory.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(activateLine = readObject<ActivateLine>(RESPONSE_FIELDS[0]) { ActivateLine(it) })
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "ActivateLine"

        /**
         * trimMargin strips the leading bars and minify then compacts the text; ${'$'} produces a
         * literal dollar sign so the variable is not read as a Kotlin string template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |mutation ActivateLine(${'$'}input: ActivateLineInput!) {
            |  activateLine(input: ${'$'}input) {
            |    __typename
            |    success
            |    message
            |  }
            |}
            """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ActivateLine"
        }
    }
}
