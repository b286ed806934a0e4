<?xml version='1.0' encoding='ISO-8859-1' ?>
<helpset version="2.0">
  <title>RTF Manager Help (expert mode)</title>
  <maps>
    <homeID>advanced</homeID>
    <mapref location="RTF_Manager.jhm"/>
  </maps>
</helpset>
