package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

/**
 * Posted (sticky) once user info, families and proxy patients are reloaded after a proxy link.
 */
public class MessageFamilyAndUserInfoUpdatedEvent {
}
