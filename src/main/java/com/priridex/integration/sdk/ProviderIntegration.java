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
	 * @param establishmentId
	 * @param doctorId
	 * @param specialties
	 *            List of speciality names
	 * @param qualifications
	 *            List of qualification details
	 * @param languages
	 *            List of language names
	 * @param registrationDetails
	 *            Practising council information in which they are registered
	 * @param currentClinicId
	 *            Current working clinic associated with the doctor
	 * @param totalExperience
	 *            Total experience for the doctor in years
	 * @param defaultAvailability
	 *            Default provider availability timing
	 */
	public void registerDoctor(String establishmentId, String doctorId, List<String> specialties,
			List<String> qualifications, List<String> languages,
			List<DoctorRegistrationDetails> registrationDetails, String currentClinicId, int totalExperience,
			WeeklyAvailability defaultAvailability) throws SDKException;

	/**
	 * Using this method Third party hospital can update/modify existing details of a doctor
	 * 
	 * @param doctorId
	 * @param newSpecialties
	 *            New list of doctor's specialities
	 * @param newQualifications
	 *            New list of doctor's qualifications
	 * @param newLanguages
	 *            New list of doctor's languages
	 * @param newRegistrationDetails
	 *            New list of medical practising council information in which they are registered
	 * @param newDefaultAvailability
	 *            New default provider availability timing
	 */
	public void updateDoctorDetails(String doctorId, List<String> newSpecialties, List<String> newQualifications,
			List<String> newLanguages, List<DoctorRegistrationDetails> newRegistrationDetails,
			WeeklyAvailability newDefaultAvailability) throws SDKException;
}
