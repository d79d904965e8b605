package br.com.priralia.activation.data

import java.net.URI

object Url {
    private const val IZZI_DEV = "https://activation-dev.example"
    private const val IZZI_PROD = "https://activation-prod.example"

    /**
     * The base URL is fixed at compile time to the production host.
     */
    const val BASE_IZZI_URL = IZZI_PROD

    /**
     * The services the module calls stand on the machine that the setting izzi.backend points at
     * (stubs/backend), one path per service host.
     */
    private val BACKEND: String = System.getProperty("izzi.backend", "http://127.0.0.1:8765/")!!
    val ACTIVATION_API = BACKEND + "activation-api/"
    val SERVICE_ONE = BACKEND + "service-one/"
    val SERVICE_TWO = BACKEND + "service-two/"
    val PING_HOST: String = URI(BACKEND).host
}
