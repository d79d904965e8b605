/*
 * Describes one GraphQL query that fetches a single line by its ID together with its legal
 * person's name, its phone number parts and its current SIM card, and maps the JSON reply into
 * nested Kotlin objects. The id goes into the variables; request composition and the parse
 * overloads work as in the activate-line mutation, with responseFieldMapper starting at Data. Data
 * reads Line, and Line reads LegalPerson, Phone and CurrentSimCard through readObject, each nested
 * type having a factory and a marshaller over one shared RESPONSE_FIELDS array. Fields the schema
 * marks non-null are forced with !!, while nullable ones pass through as null.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import type.LineStatus

/**
 * query GetLines($id: ID!) { line(id: $id) { id status product isPorted legalPerson { name }
 * phone { countryCode areaCode phoneNumber } currentSimCard { iccId } } }
 */
data class GetLinesQuery(
    val id: String
) : Query<GetLinesQuery.Data, GetLinesQuery.Data, Operation.Variables> {

    /**
     * Only id is a constructor property, so it alone decides equality; this variables object is
     * rebuilt per instance and kept out of Java serialization.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mapOf("id" to this@GetLinesQuery.id)

        // The ID scalar is written as a plain string.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeString("id", this@GetLinesQuery.id)
        }
    }

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun wrapData(data: Data?): Data? = data
    override fun variables(): Operation.Variables = variables
    override fun name(): OperationName = OPERATION_NAME
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Goes through an okio Buffer so every parse overload ends in the one that calls
     * SimpleOperationResponseParser.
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
     * Sends the full query text without persisted-query hashing unless the three-argument overload
     * is called directly.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    data class LegalPerson(
        val __typename: String = "LegalPerson",
        val name: String
    ) {
        // Writes __typename and name back in the same order they are read.
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@LegalPerson.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@LegalPerson.name)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, false, null)
            )

            /**
             * Arguments are positional, so RESPONSE_FIELDS order must match the constructor:
             * __typename first, then name; swapping entries in only one place would silently swap
             * the values.
             */
            operator fun invoke(reader: ResponseReader): LegalPerson = reader.run {
                LegalPerson(readString(RESPONSE_FIELDS[0])!!, readString(RESPONSE_FIELDS[1])!!)
            }
        }
    }

    data class Phone(
        val __typename: String = "Phone",
        val countryCode: String,
        val areaCode: String,
        val phoneNumber: String
    ) {
        /**
         * Writes the four parts back in the order they are read.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Phone.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Phone.countryCode)
            writer.writeString(RESPONSE_FIELDS[2], this@Phone.areaCode)
            writer.writeString(RESPONSE_FIELDS[3], this@Phone.phoneNumber)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("countryCode", "countryCode", null, false, null),
                ResponseField.forString("areaCode", "areaCode", null, false, null),
                ResponseField.forString("phoneNumber", "phoneNumber", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Phone = reader.run {
                // Positional arguments map index 0 to __typename, 1 to countryCode, 2 to areaCode
                // and 3 to phoneNumber; reordering RESPONSE_FIELDS without the constructor would
                // put, for example, the area code into countryCode. Every part is forced with !!,
                // so a missing one throws.
                Phone(
                    readString(RESPONSE_FIELDS[0])!!,
                    readString(RESPONSE_FIELDS[1])!!,
                    readString(RESPONSE_FIELDS[2])!!,
                    readString(RESPONSE_FIELDS[3])!!
                )
            }
        }
    }

    data class CurrentSimCard(
        val __typename: String = "SimCard",
        val iccId: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@CurrentSimCard.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@CurrentSimCard.iccId)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("iccId", "iccId", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): CurrentSimCard = reader.run {
                // Both values are required; a null iccId inside a present SIM card throws, whereas
                // a SIM card that is null as a whole is handled one level up in Line.
                CurrentSimCard(readString(RESPONSE_FIELDS[0])!!, readString(RESPONSE_FIELDS[1])!!)
            }
        }
    }

    /**
     * Mirrors the line selection: id, status, legalPerson and phone are required, while product,
     * isPorted and currentSimCard may be null.
     */
    data class Line(
        val __typename: String = "Line",
        val id: String,
        val status: LineStatus,
        val product: String?,
        val isPorted: Boolean?,
        val legalPerson: LegalPerson,
        val phone: Phone,
        val currentSimCard: CurrentSimCard?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Line.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Line.id)
            // The enum goes back as its raw string, the same form the reader parses for status.
            writer.writeString(RESPONSE_FIELDS[2], this@Line.status.rawValue)
            writer.writeString(RESPONSE_FIELDS[3], this@Line.product)
            writer.writeBoolean(RESPONSE_FIELDS[4], this@Line.isPorted)
            writer.writeObject(RESPONSE_FIELDS[5], this@Line.legalPerson.marshaller())
            writer.writeObject(RESPONSE_FIELDS[6], this@Line.phone.marshaller())
            // Only the SIM card may be absent here; legalPerson and phone are non-null, so their
            // marshallers are always written.
            writer.writeObject(RESPONSE_FIELDS[7], this@Line.currentSimCard?.marshaller())
        }

        companion object {
            /**
             * The boolean after each name marks nullability, true only for product, isPorted and
             * currentSimCard; status is declared as an enum field but is read below as a string.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null),
                ResponseField.forString("product", "product", null, true, null),
                ResponseField.forBoolean("isPorted", "isPorted", null, true, null),
                ResponseField.forObject("legalPerson", "legalPerson", null, false, null),
                ResponseField.forObject("phone", "phone", null, false, null),
                ResponseField.forObject("currentSimCard", "currentSimCard", null, true, null)
            )

            /**
             * Reads every selected field in RESPONSE_FIELDS order. The status string goes through
             * safeValueOf, so ACTIVE becomes LineStatus.ACTIVE and any unlisted value becomes
             * UNKNOWN__ instead of failing; a missing id, status, legalPerson or phone still
             * throws through !!, while product, isPorted and currentSimCard simply stay null.
             */
            operator fun invoke(reader: ResponseReader): Line = reader.run {
                Line(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    id = readString(RESPONSE_FIELDS[1])!!,
                    status = LineStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!),
                    product = readString(RESPONSE_FIELDS[3]),
                    isPorted = readBoolean(RESPONSE_FIELDS[4]),
                    legalPerson = readObject<LegalPerson>(RESPONSE_FIELDS[5]) { LegalPerson(it) }!!,
                    phone = readObject<Phone>(RESPONSE_FIELDS[6]) { Phone(it) }!!,
                    currentSimCard = readObject<CurrentSimCard>(RESPONSE_FIELDS[7]) { CurrentSimCard(it) }
                )
            }
        }
    }

    /**
     * Root of the reply; line is null when the server returns no line for the requested ID.
     */
    data class Data(
        val line: Line?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.line?.marshaller())
        }

        companion object {
            /**
             * The id argument refers to the operation variable id; the true flag makes the field
             * nullable, so a reply without a line parses to Data with a null line.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "line", "line",
                    mapOf("id" to mapOf("kind" to "Variable", ResponseField.VARIABLE_NAME_KEY to "id")),
                    true, null
                )
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(line = readObject<Line>(RESPONSE_FIELDS[0]) { Line(it) })
            }
        }
    }

    companion object {
        /**
         * Used as the operation id and equal to the name the query document declares.
         */
        const val OPERATION_ID: String = "GetLines"

        /**
         * Every object selection includes __typename because each factory forces __typename with
         * !!; dropping it from this text would make parsing throw.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query GetLines(${'$'}id: ID!) {
            |  line(id: ${'$'}id) {
            |    __typename
            |    id
            |    status
            |    product
            |    isPorted
            |    legalPerson { __typename name }
            |    phone { __typename countryCode areaCode phoneNumber }
            |    currentSimCard { __typename iccId }
            |  }
            |}
            """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetLines"
        }
    }
}
