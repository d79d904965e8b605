package telecom.televisa.com.izzi.Tramites.Portabilidad.Fragments;

/**
 * Second tab of portability: a number whose line is no longer active. The requester has one
 * portability call with the same fields (carrier, number, NIP, service number), so this tab shows
 * the same form and sends the same request as the active-number tab.
 */
public class NumeroInactivoFragment extends NumeroActivoFragment {
}
