package br.com.priralia.activation.data

object Url {
    private const val IZZI_DEV = "https://activation-dev.example"
    private const val IZZI_PROD = "https://activation-prod.example"

    /**
     * The base URL is fixed at compile time to the production host.
     */
    const val BASE_IZZI_URL = IZZI_PROD
}
