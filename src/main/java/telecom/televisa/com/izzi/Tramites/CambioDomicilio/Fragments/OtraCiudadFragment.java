package telecom.televisa.com.izzi.Tramites.CambioDomicilio.Fragments;

/**
 * Second tab of the change of address: a move to another city. The requester has one change of
 * address call, which carries the new postal code, so this tab runs the same coverage check, map
 * and visit steps as the same-city tab.
 */
public class OtraCiudadFragment extends MismaCiudadFragment {
}
