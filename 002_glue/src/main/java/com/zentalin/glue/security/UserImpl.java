package com.zentalin.glue.security;

/**
 * Holder for the UserIF fields. The fields are protected so subclasses such as PosUserImpl can use
 * them directly.
 */
public class UserImpl implements UserIF {
    protected String userId;
    protected String firstName;
    protected String middleInitial;
    protected String lastName;
    protected String mobilePhone;
    protected String emailAddress;
    
    /**
     * get the userId of user
     * @return userId
     */
	public String getUserId() {
	    return userId;
    }

	/**
     * set the userId of user
     * @param newUserId
     */
	public void setUserId(String newUserId) {
	    userId = newUserId;
    }

    /**
     * get first name of user
     * @return firstName
     */
	public String getFirstName() {
	    return firstName;
    }

	/**
	 * sets the first name of user
	 * @param firstName
	 */
	public void setFirstName(String firstName) {
	    this.firstName = firstName;
    }

	/**
     * get middle initial of user.
     * @return middleInitial
     */
	public String getMiddleInitial() {
	    return middleInitial;
    }

	/**
     * sets middle initial of user
     * @param middleInitial
     */
	public void setMiddleInitial(String middleInitial) {
	    this.middleInitial = middleInitial;
    }

	/**
     * sets last name of user
     * @param lastName
     */
	public void setLastName(String lastName) {
	    this.lastName = lastName;
    }
	
	/**
	 * get last name of user
	 * @return lastName
	 */
	public String getLastName() {
	    return lastName;
    }
	
	/**
	 * Construct Full Name
	 */
	public String getFullName() {
	    // Joins the names with single spaces and skips a null middle initial. Example: John, Q,
	    // Doe gives "John Q Doe", and John, null, Doe gives "John Doe".
	    String fullName = this.getFirstName();
	    if( this.getMiddleInitial() != null ) {
	        fullName = fullName + " " + this.getMiddleInitial();
	    }
	    fullName = fullName + " " + this.getLastName();
	    return fullName;
	}
	
	/**
	 * Get User's Mobile Phone Number
	 * @return mobilePhone
	 */
	public String getMobilePhone() {
        return mobilePhone;
    }

	/**
	 * Set User's Mobile Phone Number
	 * @param newMobilePhone
	 */
    public void setMobilePhone(String newMobilePhone) {
        mobilePhone = newMobilePhone;
    }

    /**
     * get email address of the user
     */
	public String getEmailAddress() {
	    return emailAddress;
    }

	/**
     * set email address of the user
     */
	public void setEmailAddress(String newEmailAddress) {
	    emailAddress = newEmailAddress;
    }
}
