package com.priridex.integration.sdk;

import java.util.List;

/**
 * Interface whose methods responsible for adding and updating information about the doctor in 
 * Priridex platform
 * 
 * 
 */
public interface ProviderIntegration {

	/**
	 * Using this method Third party hospital can register/create doctor details to Priridex platform
	 * 
	 * @param doctorName
	 * @param doctorId
	 * @param phoneNumbers
	 *            List of the doctor's contact numbers
	 * @param emailAddresses
	 *            List of the doctor's email addresses
	 * @param specialityNames
	 *            List of speciality names
	 * @param registrationDetails
	 *            Practising council information in which they are registered
	 * @param departmentName
	 *            Department the doctor works in
	 * @param slotDurationInMinutes
	 *            Length of one appointment slot in minutes
	 * @param weeklyAvailability
	 *            Default provider availability timing
	 */
	public void registerDoctor(String doctorName, String doctorId, List<String> phoneNumbers,
			List<String> emailAddresses, List<String> specialityNames,
			List<DoctorRegistrationDetails> registrationDetails, String departmentName, int slotDurationInMinutes,
			WeeklyAvailability weeklyAvailability) throws SDKException;

	/**
	 * Using this method Third party hospital can update/modify existing details of a doctor
	 * 
	 * @param doctorId
	 * @param phoneNumbers
	 *            New list of doctor's contact numbers
	 * @param emailAddresses
	 *            New list of doctor's email addresses
	 * @param specialityNames
	 *            New list of doctor's speciality names
	 * @param registrationDetails
	 *            New list of medical practising council information in which they are registered
	 * @param weeklyAvailability
	 *            New default provider availability timing
	 */
	public void updateDoctorDetails(String doctorId, List<String> phoneNumbers, List<String> emailAddresses,
			List<String> specialityNames, List<DoctorRegistrationDetails> registrationDetails,
			WeeklyAvailability weeklyAvailability) throws SDKException;
}
